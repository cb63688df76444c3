/*
 * Response envelope whose data payload is a list of template and match-type pairs.
 */
package app.ai.api;

import app.net.response.BaseResponse;

import java.util.List;

public class MatchedTypeListResponse extends BaseResponse<List<MatchedTypeItem>> {}
