/*
 * Receives the parsed pay capacity from the presenter.
 */
package com.hikvision.park.choosepaymethod;

import com.hikvision.park.common.data.bean.PayMethodCapacity;

interface ChoosePayMethodView {

    void showPayCapacity(PayMethodCapacity capacity);

}
