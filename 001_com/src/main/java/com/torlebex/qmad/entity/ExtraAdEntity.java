package com.torlebex.qmad.entity;

public class ExtraAdEntity {
}
