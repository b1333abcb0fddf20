package com.selderen.module.common.bottom.wechat.po

import com.selderen.module.common.bottom.wechat.annotation.FieldAs
import com.selderen.module.common.bottom.wechat.annotation.MoneyFormat
import com.selderen.module.common.bottom.wechat.enums.FeeType
import com.selderen.module.common.bottom.wechat.enums.LimitPay
import com.selderen.module.common.bottom.wechat.enums.TradeType

import java.util.Date

/**
 * Description: 统一下单
 */
data class UnifiedOrder<D>(
  //商品描述	Body	String(128)	是	腾讯充值中心-QQ会员充值
  var body: String,
  //商品详细列表	Detail	String(6000)	否	json格式
  var detail: Detail? = null,
  //附加数据	Attach	String(127)	否	深圳分店
  var attach: D? = null,
  //标价货币	Fee_type	String(16)	否	CNY	符合ISO4217标准的三位字母代码，默认人民币：CNY
  var feeType: FeeType = FeeType.CNY,
  //标价金额	Total_fee	Int	是	888	单位：分
  @MoneyFormat var totalFee: Float,
  //订单生成时间	Time_start	String(14)	否	20091225091010	订单生成时间，格式为yyyyMMddHHmmss
  var timeStart: Date? = null,
  //订单失效时间	Time_expire	String(14)	否	20091227091010
  //订单失效时间，格式为yyyyMMddHHmmss
  var timeExpire: Date? = null,
  //商品标记	Goods_tag	String(32)	否	WXG	商品标记，代金券或立减优惠功能的参数，说明详见代金券或立减优惠
  var goodsTag: String? = null,
  //通知地址	Notify_url	String(256)	是	http://www.weixin.qq.com/wxpay/pay.php	接收微信支付异步通知回调地址
  var notifyUrl: String? = null,
  //交易类型	Trade_type	String(16)	是	JSAPI	取值如下：JSAPI，NATIVE，APP等
  var tradeType: TradeType = TradeType.NATIVE,
  //商品ID	Product_id	String(32)	否	12235413214070356458058
  //trade_type=NATIVE，此参数必传。此id为二维码中包含的商品ID，商户自行定义。
  var productId: String? = null,
  //指定支付方式	Limit_pay	String(32)	否	no_credit	上传此参数no_credit--可限制用户不能使用信用卡支付
  var limitPay: LimitPay? = null,
  //用户标识	Openid	String(128)	否	trade_type=JSAPI，此参数必传，用户在商户appid下的唯一标识。
  var openid: String? = null
) {
  /**
   * Because goodsDetail is an Array, the generated equals and hashCode compare it by identity, so
   * two Details holding equal goods are not equal.
   */
  data class Detail(var goodsDetail: Array<GoodsDetail>) {
    /**
     * wxPayGoodsId has no default and must be passed, even as null; its field name is written as
     * wxpay_goods_id through FieldAs. quantity defaults to 1. price carries no MoneyFormat
     * annotation, unlike totalFee on the order.
     */
    data class GoodsDetail(
      //商品编码	String(32)	是	
      //由半角的大小写字母、数字、中划线、下划线中的一种或几种组成。
      var goodsId: String,
      //商品的编号	String(32)	否	
      //微信支付定义的统一商品编号（没有可不传）
      @FieldAs(name = "wxpay_goods_id") var wxPayGoodsId: String?,
      //商品名称	String(256)	是	
      //商品名称或描述
      var goodsName: String,
      //商品数量	Int	是	1	用户购买的数量
      var quantity: Int = 1,
      //商品单价	Int	是	
      //单位：分
      var price: Float
    )
  }

  /**
   * Every field is nullable and defaults to null, so a reply missing any of them still builds, and
   * callers must check prepayId or codeUrl before use. appId maps to the field name appid, and
   * tradeType has no NATIVE default here.
   */
  data class Resp(
    //跟上面请求参数所说的一样 带appId,sign,mchId,deviceInfo,nonceStr
    var sign: String? = null,
    var nonceStr: String? = null,
    var deviceInfo: String? = null,
    @FieldAs(name = "appid") var appId: String? = null,
    var mchId: String? = null,
    //返回的数据
    var tradeType: TradeType? = null,
    var prepayId: String? = null,       //预缴单ID
    var codeUrl: String? = null         //支付的二维码链接
  )
}
