package com.zenmeto.meeting.bean;

/** The position a company publishes: the fields of PositionModel, filled by AddPositionActivity. */
public class Position extends PositionModel {
}
