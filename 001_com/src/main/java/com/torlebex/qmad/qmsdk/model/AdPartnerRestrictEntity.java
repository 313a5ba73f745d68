package com.torlebex.qmad.qmsdk.model;

public class AdPartnerRestrictEntity {
}
