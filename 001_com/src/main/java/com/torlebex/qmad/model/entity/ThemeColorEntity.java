package com.torlebex.qmad.model.entity;

public class ThemeColorEntity {
}
