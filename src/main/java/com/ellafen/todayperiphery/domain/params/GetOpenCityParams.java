package com.ellafen.todayperiphery.domain.params;

public class GetOpenCityParams {
}
