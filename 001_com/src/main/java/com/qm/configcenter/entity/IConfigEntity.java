package com.qm.configcenter.entity;

/**
 * Marks a class that a config-centre value is read into (with Gson).
 */
public interface IConfigEntity {
}
