/*
 * Response body for the quota summary query API, carrying the summary entries as one list that
 * callers set and read through its accessors.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class QTSummaryQueryRes implements Serializable {
	
	private static final long serialVersionUID = 2724754746501586930L;
	/**
	 * 定额汇总信息
	 */
	@ApiParam(value = "定额汇总信息")
	private List<QTSummaryModel> qtSummaryModelList;

	public List<QTSummaryModel> getQtSummaryModelList() {
		// Returns the stored reference directly, so it is null until the setter is called.
		return qtSummaryModelList;
	}

	/**
	 * Keeps the caller's list reference; later changes to that list show up in the response.
	 */
	public void setQtSummaryModelList(List<QTSummaryModel> qtSummaryModelList) {
		this.qtSummaryModelList = qtSummaryModelList;
	}
}
