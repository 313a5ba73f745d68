package com.torlebex.qmad.entity;

public class AdBusinessConfig {
}
