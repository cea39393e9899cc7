// Stand-in for the hidden telephony interface (com.android.internal.telephony.ITelephony) that
// getITelephony returns; not the real library.
package com.phone.service.stub;

public interface TelephonyStub {

    void silenceRinger();

    void answerRingingCall();
}
