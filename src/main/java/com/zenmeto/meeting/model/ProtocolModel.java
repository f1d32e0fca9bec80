package com.zenmeto.meeting.model;

public class ProtocolModel {
}
