package com.dalsavel.mobad.antifraud;

/**
 * 防作弊接口的耗时统计
 */
public interface IConsumptionStatistics {
    void onApiSuccessConsume(String path, long consume);

    void onDecryptSuccessConsume(String path, long consume);
}
