package com.jaldania.net.param;

public class SuggestEntity {
}
