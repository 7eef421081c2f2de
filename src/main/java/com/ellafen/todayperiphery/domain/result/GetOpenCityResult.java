package com.ellafen.todayperiphery.domain.result;

public class GetOpenCityResult {
}
