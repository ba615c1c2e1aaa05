/*
 * Response for a paged loan-order query, extending ResultBean. Paging counts and the page's order
 * entries sit in the nested pageBean, and limit describes a restriction. Each entry carries
 * applicant, loan and assignment details plus an already-grabbed flag. Lombok generates the
 * accessors, and the two explicit getters read paging through pageBean.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

import lombok.Data;

@Data
public class QueryLoanOrderBean extends ResultBean{
	private PageBean pageBean;
	private Limit limit;  //4001 滑块验证, 4002 黑名单

	/** 分页信息在 pageBean 中；受限(limit)时没有 pageBean，读作 0 */
	public int getTotalPage() {
		return pageBean == null ? 0 : pageBean.getTotalPage();
	}

	/**
	 * Same null rule as getTotalPage, so a limited response reports page 0 instead of throwing.
	 */
	public int getPageIndex() {
		return pageBean == null ? 0 : pageBean.getPageIndex();
	}

	@Data
	public class PageBean{
		private int pageIndex;
		private int pageSize;
		private int totalCount;
		private int totalPage;
		private ArrayList<ResultObj> resultObj;

		@Data
		public class ResultObj{
			private ArrayList<AssetsData> assetsData;
			private String careerType;
			private String gmtApply;
			private String id;
			private String loanAmount;  //贷款金额
			private String loanTerm;  //贷款期限
			private String loanAmountUnit;  //贷款单位
			private String loanTermUnit;  //贷款期限单位
			private String location;  //地址
			private String name;
			private String loanUserId;
			private String money;
			private String officerOrderRelationId;  //工单id
			private String officerUserId;     //客户经理id
			private String age;
			private String match;  //匹配度
			private boolean ifGrab;  //已抢

		}
	}
}
