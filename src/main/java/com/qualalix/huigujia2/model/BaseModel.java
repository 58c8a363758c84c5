package com.qualalix.huigujia2.model;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class BaseModel implements Serializable {
}
