package com.dalsavel.mobad.entity;

public class AdResponse {
}
