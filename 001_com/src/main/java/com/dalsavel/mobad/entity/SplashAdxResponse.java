package com.dalsavel.mobad.entity;

/**
 * 开屏异步请求返回数据
 */
public class SplashAdxResponse {
}
