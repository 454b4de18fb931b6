/*
 * Request body for the quota summary query API; it adds no fields to the inherited query criteria.
 */
package kd.wtc.wtp.mservice.openapi.quota.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;

@ApiModel
public class QTSummaryQueryReq extends AbsQTQueryReq implements Serializable {

	private static final long serialVersionUID = -1398976214247329469L;

	@Override
	public String toString() {
		// Prefixes the parent's text with this class name and empty braces.
		return "QTSummaryQueryReq{} " + super.toString();
	}
}
