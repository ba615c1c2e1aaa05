/*
 * Response wrapper that carries the inherited result plus one CertificationUploadMsgBO, which is
 * null until the setter assigns it and is returned by reference.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.CertificationUploadMsgBO;

public class ImagesBean extends ResultBean {

    private CertificationUploadMsgBO certificationUploadMsgBO;

    public CertificationUploadMsgBO getCertificationUploadMsgBO() {
        return certificationUploadMsgBO;
    }

    public void setCertificationUploadMsgBO(CertificationUploadMsgBO certificationUploadMsgBO) {
        this.certificationUploadMsgBO = certificationUploadMsgBO;
    }


}
