package com.ellafen.todayperiphery.domain.result;

/**
 * 功能: 欢迎页图片
 */

public class WelcomeImageResult {
}
