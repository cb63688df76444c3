/*
 * Adds no members; the encoder slots get all their state from BaseResult.
 */
package benchmarkresult;

import app.core.video.clip.result.BaseResult;

public class ResolutionResult extends BaseResult {
}
