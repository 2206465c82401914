// Stand-in for the HuoUnion SDK's UserToken: the signed-in member id and its token.
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {

	public String cp_mem_id;
	public String cp_user_token;
}
