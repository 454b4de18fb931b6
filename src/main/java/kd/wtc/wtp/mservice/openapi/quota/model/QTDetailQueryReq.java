/*
 * Query request for quota details that adds an optional detail-number filter to the fields
 * inherited from AbsQTQueryReq.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QTDetailQueryReq extends AbsQTQueryReq implements Serializable  {

    private static final long serialVersionUID = -7761496012347436484L;
    @ApiParam(value = "定额明细编码", required = false, example = "'QU-0YBJCWBUZGYXS'")
    private String qtDetailNumber;

    public String getQtDetailNumber() {
        return qtDetailNumber;
    }

    public void setQtDetailNumber(String qtDetailNumber) {
        this.qtDetailNumber = qtDetailNumber;
    }

    @Override
    public String toString() {
        // AbsQTQueryReq does not override toString, so the inherited part comes from
        // Object.toString and shows a class name and hash code rather than the parent's fields.
        return "QTDetailQueryReq{" +
                "qtDetailNumber='" + qtDetailNumber + '\'' +
                "} " + super.toString();
    }
}
