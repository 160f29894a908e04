/*
 * Fills WebActivity's type and isShowComfirm fields from intent extras with the same keys through
 * ARouter injection. A missing extra keeps the field's current value, which is 0 or false unless
 * it was already set.
 */
package com.sytalia.travel.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isShowComfirm = substitute.getIntent().getBooleanExtra("isShowComfirm", substitute.isShowComfirm);
  }
}
