/*
 * Callback receiving a ResultData paired with its request key.
 */
package app.callback;

import app.data.ResultData;

public interface ResultListener {
  void onResult(String requestKey, ResultData data);
}
