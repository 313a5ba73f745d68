package com.torlebex.qmsdk.base.entity;

/**
 * Marks an entity that is read from a server answer (parsed by Gson from the JSON body); such
 * entities are also handed between screens as intent extras, so they are Serializable.
 */
public interface INetEntity extends java.io.Serializable {
}
