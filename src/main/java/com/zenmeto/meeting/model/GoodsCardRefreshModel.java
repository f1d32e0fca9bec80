package com.zenmeto.meeting.model;

import java.io.Serializable;

/**
 * @Description:商品刷新model
 */
public class GoodsCardRefreshModel implements Serializable{
}
