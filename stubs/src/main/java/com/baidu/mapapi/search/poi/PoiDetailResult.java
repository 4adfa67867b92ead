package com.baidu.mapapi.search.poi;

/**
 * Stand-in for Baidu Map's PoiDetailResult (not the real library): a listener parameter type only; this
 * replacement runs city searches alone, so no such result is ever delivered.
 */
public class PoiDetailResult {
}
