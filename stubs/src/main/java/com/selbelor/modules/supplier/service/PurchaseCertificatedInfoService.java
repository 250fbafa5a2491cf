// Stand-in for the host platform's purchase certificated info service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.PurchaseCertificatedInfo;

public interface PurchaseCertificatedInfoService extends IService<PurchaseCertificatedInfo> {
}
