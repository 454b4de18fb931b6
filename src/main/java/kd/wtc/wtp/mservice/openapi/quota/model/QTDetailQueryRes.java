/*
 * Response wrapper holding the QTDetailModel rows found by a quota detail query; it keeps the list
 * reference passed to the setter and returns it unchanged.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QTDetailQueryRes implements Serializable {
    private static final long serialVersionUID = 8769266265426045331L;

    /**
     * Stays null until the setter is called, because there is no empty-list default.
     */
    @ApiParam(value = "定额明细信息")
    private List<QTDetailModel> qtDetailModelList;

    public List<QTDetailModel> getQtDetailModelList() {
        return qtDetailModelList;
    }

    public void setQtDetailModelList(List<QTDetailModel> qtDetailModelList) {
        this.qtDetailModelList = qtDetailModelList;
    }
}
