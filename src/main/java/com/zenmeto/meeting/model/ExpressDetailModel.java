/*
 * Holds a shipment's carrier code and name, a numeric state and a list of trace entries, and turns
 * the state into a Chinese status label when it is read.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:物流信息
 */
public class ExpressDetailModel implements Serializable {

    private String ShipperCode;
    private String ShipperName;
    /**
     * Stored as an int but exposed as a String: setState takes the code and getState returns the
     * label, so the pair is not a symmetric bean property.
     */
    private int State;
    private List<ExpressTracesModel> Traces;

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String ShipperCode) {
        this.ShipperCode = ShipperCode;
    }

    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String ShipperName) {
        this.ShipperName = ShipperName;
    }

    /**
     * Maps known codes through the switch. For example, 2 gives the in-transit label and 201 the
     * arrived-at-delivery-city label, while any other code, such as 5, falls to default and
     * returns the empty string.
     */
    public String getState() {
        String temp = "";
        switch (State) {
            case 0:
                temp = "无轨迹";
                break;
            case 1:
                temp = "已揽收";
                break;
            case 2:
                temp = "在途中";
                break;
            case 201:
                temp = "到达派件城市";
                break;
            case 3:
                temp = "签收";
                break;
            case 4:
                temp = "问题件";
                break;
            default:
                break;
        }
        return temp;
    }

    public void setState(int State) {
        this.State = State;
    }

    public List<ExpressTracesModel> getTraces() {
        return Traces;
    }

    public void setTraces(List<ExpressTracesModel> Traces) {
        this.Traces = Traces;
    }

    @Override
    public String toString() {
        return "ExpressDetailModel{" +
                "ShipperCode='" + ShipperCode + '\'' +
                ", ShipperName='" + ShipperName + '\'' +
                ", State=" + State +
                ", Traces=" + Traces +
                '}';
    }
}
