/*
 * Implements RequestProcessor by turning a request's input bytes into trimmed text and running
 * that text through router command 10405. A non-empty result is stored as the request's output in
 * UTF-8. The app key and Android Context are read from KSecurity's global parameter context, so
 * that context must be set before process runs. Missing input or an empty result gives false; a
 * KSException or an encoding failure is rethrown as KSException(613).
 */
package com.kuaishou.android.security.router;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.kfree.base.ComponentManager;
import com.kuaishou.android.security.kfree.core.SecurityRequest;
import com.kuaishou.android.security.kfree.core.api.RequestProcessor;
import com.kuaishou.android.security.ku.KSException;

import java.io.UnsupportedEncodingException;

public class RouterTextProcessor implements RequestProcessor {
    public ComponentManager router = null;

    public RouterTextProcessor(ComponentManager manager) {
        init(manager, new Object[0]);
    }

    @Override // com.kuaishou.android.security.kfree.core.api.RequestProcessor
    public int init(ComponentManager manager, Object[] args) {
        this.router = manager;
        return 0;
    }

    @Override // com.kuaishou.android.security.kfree.core.api.RequestProcessor
    public boolean process(SecurityRequest request, String extra) throws KSException {
        try {
            if (request == null || request.getInput() == null || request.getInput().length == 0) {
                return false;
            }
            // Decodes with the platform default charset, while the output is encoded as UTF-8.
            // trim() removes leading and trailing characters up to and including the space
            // character.
            String trim = new String(request.getInput()).trim();
            // Command 10405 transforms the trimmed input text through the router
            String result = (String) this.router.getRouter().invoke(10405, new String[]{trim}, KSecurity.getkSecurityParameterContext().getAppkey(), -1, false, KSecurity.getkSecurityParameterContext().getContext(), null, request.getExtra());
            // In this case the method returns false and the request's output is not set.
            if (result == null || result.length() == 0) {
                return false;
            }
            request.setOutput(result.getBytes("UTF-8"));
            return true;
        } catch (KSException e) {
            e.printStackTrace();
            throw new KSException(613);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new KSException(613);
        }
    }
}
