// Stand-in for the HuoUnion SDK's Order: keeps what its setters get, so that the log shows it.
package com.huosdk.huounion.sdk.pay;

public class Order {

	private String cpOrderId, currency, productId, productName, productDesc, ext;
	private int isStandard, productCnt;
	private float productPrice;

	public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
	public void setCurrency(String currency) { this.currency = currency; }
	public void setExt(String ext) { this.ext = ext; }
	public void setIsStandard(int isStandard) { this.isStandard = isStandard; }
	public void setProductCnt(int productCnt) { this.productCnt = productCnt; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductPrice(float productPrice) { this.productPrice = productPrice; }

	@Override
	public String toString() {
		return "cpOrderId=" + cpOrderId + " price=" + productPrice + " currency=" + currency + " standard=" + isStandard
				+ " productId=" + productId + " cnt=" + productCnt + " name=" + productName + " desc=" + productDesc + " ext=" + ext;
	}
}
