package com.peltario.common.base;

/**
 * Base of the data sources a BaseViewModel is built with.
 */
public class BaseModel {
}
