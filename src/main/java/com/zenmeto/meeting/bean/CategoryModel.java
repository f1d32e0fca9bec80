/*
 * Empty class with no fields; an instance holds no data at all.
 */
package com.zenmeto.meeting.bean;

public class CategoryModel {
}
