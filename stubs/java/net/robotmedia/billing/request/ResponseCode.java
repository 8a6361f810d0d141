// Stand-in for AndroidBillingLibrary's ResponseCode (net.robotmedia.billing.request): the answer
// to a purchase request.
package net.robotmedia.billing.request;

public enum ResponseCode
{
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR
}
