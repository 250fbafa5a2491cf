// Stand-in for the host platform's sale certificated info service.
package com.selbelor.modules.supplier.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.supplier.entity.SaleCertificatedInfo;

public interface SaleCertificatedInfoService extends IService<SaleCertificatedInfo> {
}
