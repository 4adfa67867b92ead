package com.rallevo.coach.base;

/**
 * 其他model的基类
 */
public class BaseBean {
}
