package com.velrolin.model;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class GetVersionInfo implements Serializable {
	/**
	 * Explicit serialVersionUID keeps serialized copies readable. Both boolean flags default to
	 * false when not set.
	 */
	private static final long serialVersionUID = 1179606580862611222L;
	public String newversion; //版本号
	public String remarks; //更新内容备注
	public String publicdate; // 升级的发布时间
	public boolean isUpdate; // 是否有升级
	public String lowversion;   // 最低版本
	public String fileid; // 文件ID
	public String versionremarks; //版本说明备注
	public String chanel;         // 渠道
	public boolean isFocusUpdate;  // 是否强制更新
}
