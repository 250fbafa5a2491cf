/*
 * Runs paged pulls from an interface for the current tenant and builds converted query bodies.
 * pullData loads or creates the tenant's paging record, fills in defaults, and takes a Redis lock
 * unless the record says to skip it. It then calls the interface page by page, saving progress
 * between pages, and resets the record once the last page is read. getQueryParam finds the
 * record's conversion rule set and stores the converted custom data under "body" in the request
 * object.
 */
package com.selbelor.interfaces.common.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertConfigService;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 公共接口服务
 */
@Service
public class CommonInterfaceServiceImpl implements CommonInterfaceService {

    private static final Logger log = LoggerFactory.getLogger(CommonInterfaceServiceImpl.class);

    /**
     * pullData calls this once per page and keeps looping while the record's hasMore flag is true
     * after the call.
     */
    @Resource
    private InterfaceUtil interfaceUtil;

    /**
     * Holds one paging record per tenant and interface code: start time, page number, page size
     * and flags.
     */
    @Resource
    private ElsInterfaceParamService interfaceParamService;

    @Resource
    private ElsInterfaceConvertConfigService convertConfigService;

    /**
     * Provides the lock that stops two runs of the same interface for one tenant from overlapping.
     */
    @Resource
    private RedisUtil redisUtil;

    /**
     * 锁失效时间：30分钟，毫秒。
     */
    private final Long LOCK_TIME_OUT = 30 * 60 * 1000L;

    /**
     * 锁等待时间
     */
    private final Long LOCK_WAIT_TIME = 1L;

    /**
     * 接口参数参照ElsInterfaceParam
     */
    @Override
    public void pullData(String interfaceCode, JSONObject param) {
        // The tenant comes from the thread context and scopes both the lock and the record. For
        // tenant 1001 and code ORDER, the key is INTERFACE_EXECUTE_1001_ORDER.
        String elsAccount = TenantContext.getTenant();
        String redisKey = "INTERFACE_EXECUTE_" + elsAccount + "_" + interfaceCode;
        // Taken before any page is read and saved as the next start time. Records changed while
        // this run is reading fall after it and are picked up again by the next run.
        Date now = new Date();
        // Midnight of the current day in the JVM's default time zone. It is used only when the
        // record has no start time yet.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 时为 0
        calendar.set(Calendar.MINUTE, 0); // 分为 0
        calendar.set(Calendar.SECOND, 0); // 秒为 0
        calendar.set(Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();

        // When no record exists, a new one is built in memory. It is first stored by the save
        // after the first page, unless the run queries by number.
        ElsInterfaceParam interfaceParam = this.interfaceParamService.getInterfaceParam(elsAccount, interfaceCode);
        if (interfaceParam == null) {
            interfaceParam = new ElsInterfaceParam();
            interfaceParam.setInterfaceCode(interfaceCode);
            interfaceParam.setElsAccount(elsAccount);
        }
        if (interfaceParam.getStartTime() == null) {
            // 起始时间默认为今天的0点
            interfaceParam.setStartTime(today);
        }
        // Defaults give page 1 with 100 rows per page.
        if (interfaceParam.getPageNo() == null) {
            interfaceParam.setPageNo(1);
        }
        if (interfaceParam.getPageSize() == null) {
            interfaceParam.setPageSize(100);
        }
        // A value of 0 means the lock is taken. Only 1 skips it.
        if (interfaceParam.getIgnoreLock() == null) {
            interfaceParam.setIgnoreLock(0);
        }
        // A blank field list falls back to one default key.
        if (StringUtils.isBlank(interfaceParam.getFieldKeys())) {
            // 设置默认字段
            interfaceParam.setFieldKeys("FNumber");
        }
        // The caller's parameters travel on the record into every page call.
        interfaceParam.setParam(param);

        // 忽略锁标识不为1时需要获取锁
        boolean locked = interfaceParam.getIgnoreLock() != 1;
        // The lock value is the interface code. It expires after 30 minutes, so a run that dies
        // without releasing it blocks new runs for at most that long. A concurrent second run
        // fails here with an error.
        if (locked && !this.redisUtil.tryLockWithTimeout(redisKey, interfaceCode, LOCK_TIME_OUT, LOCK_WAIT_TIME)) {
            log.warn("获取锁超时");
            throw new ELSBootException(I18nUtil.translate("", "该接口正在执行中，请稍后再试！"));
        }

        // A failed lock attempt throws before this try, so finally never releases a lock held by
        // another run. With ignoreLock 1 no lock was taken, and none is released.
        try {
            log.warn("获取锁");
            do {
                // The page number is advanced right after each call and before the save. A stored
                // record therefore names the next page to fetch, and a run that fails midway
                // resumes there.
                this.interfaceUtil.callInterface(elsAccount, interfaceCode, interfaceParam);
                interfaceParam.setPageNo(interfaceParam.getPageNo() + 1);
                // Runs that query by number leave the stored paging state untouched.
                if (!interfaceParam.isQueryByNumber()) {
                    this.interfaceParamService.saveOrUpdate(interfaceParam);
                }
            } while (interfaceParam.isHasMore());

            // After the last page, the next run starts again from page 1 at this run's start time.
            // ignoreLock is set back to 0, so a stored lock skip applies to a single completed
            // run.
            if (!interfaceParam.isQueryByNumber()) {
                interfaceParam.setPageNo(1);
                interfaceParam.setStartTime(now);
                interfaceParam.setIgnoreLock(0);
                this.interfaceParamService.saveOrUpdate(interfaceParam);
            }
        } catch (Exception e) {
            // Any failure, including a failed save, is rethrown wrapped in ELSBootException. The
            // finally block still releases the lock.
            e.printStackTrace();
            throw new ELSBootException(e);
        } finally {
            // locked is false only when ignoreLock was 1, in which case no lock is held.
            if (locked) {
                log.warn("释放锁");
                this.redisUtil.releaseDistributedLock(redisKey, interfaceCode);
            }
        }
    }

    @Override
    public JSONObject getQueryParam(JSONObject obj, Object custom) {
        // obj must carry "srm_interface_code" naming a stored record, and the record's
        // convertConfig names the rule set to apply. custom is cast to JSONObject, and the result
        // is cast back to JSONObject. The root rule must therefore be of object type. obj is
        // changed in place and returned.
        String elsAccount = TenantContext.getTenant();
        ElsInterfaceParam interfaceParam = this.interfaceParamService.getInterfaceParam(elsAccount,
                obj.getString("srm_interface_code"));
        JSONObject queryParam = (JSONObject) this.convertConfigService.convertJson(elsAccount,
                interfaceParam.getConvertConfig(), (JSONObject) custom);
        obj.put("body", queryParam);
        return obj;
    }

    /**
     * Prints today's midnight as yyyy-MM-dd HH:mm:ss. Milliseconds are not cleared here because
     * the format does not show them.
     */
    public static void main(String[] args) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0); // 时为 0
        calendar.set(Calendar.MINUTE, 0); // 分为 0
        calendar.set(Calendar.SECOND, 0); // 秒为 0
        Date today = calendar.getTime();
        System.out.println(DateUtil.format(today, "yyyy-MM-dd HH:mm:ss"));
    }

}
