package com.torlebex.qmsdk.base.entity;

/**
 * Marks an entity that is read from a server answer (parsed by Gson from the JSON body).
 */
public interface INetEntity {
}
