/*
 * Synchronizes a batch of sub-account rows received through an interface into the current tenant's
 * sub-accounts. processData reads the tenant from TenantContext and turns the incoming JSON array
 * into ElsSubAccount objects. For each row it looks up a stored account by source id or by
 * sub-account code, as the interface's search field selects. When no account is found, one is
 * created unless the row is flagged deleted. When one is found, it is deleted, left as it is, or
 * overwritten, depending on the row's deleted flag and the update strategy. The response carries
 * the original data and the messages for skipped rows.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.SearchFieldEnum;
import com.selbelor.interfaces.common.enumerate.UpdateStrategyEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.service.ElsSubAccountService;
import com.selbelor.modules.system.service.UserRoleService;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ElsSubaccountSaveProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(ElsSubaccountSaveProcessor.class);

    @Resource
    private TemplateHeadService templateHeadService;

    @Autowired
    private ElsSubAccountService elsSubAccountService;

    @Autowired
    private UserRoleService userRoleService;

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        // Every lookup below filters on this tenant value, and every new account is stamped with
        // it.
        String elsAccount = TenantContext.getTenant();

        // The cast requires the payload to be a JSONArray; any other type throws
        // ClassCastException here.
        JSONArray dataList = (JSONArray) data;
        List<ElsSubAccount> headList = dataList.toJavaList(ElsSubAccount.class);
        JSONObject result = new JSONObject();
        //返回报文信息
        List<String> msgList = new ArrayList<>();


        for (ElsSubAccount headVO : headList){
            // Rows without a sub-account code are skipped quietly and add nothing to the returned
            // messages.
            if (StringUtils.isBlank(headVO.getSubAccount())) {
                continue;
            }
            LambdaQueryWrapper<ElsSubAccount> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            // The tenant filter is always applied. The second condition is the source id when the
            // search field equals SOURCE_ID's value, ignoring case, and the sub-account code
            // otherwise, which includes a null search field.
            lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount);
            //根据sourceId查找，	如果是新增 是在下面处理重复
            if (SearchFieldEnum.SOURCE_ID.getValue().equalsIgnoreCase(interfaceParam.getSearchField())) {
                lambdaQueryWrapper.eq(ElsSubAccount::getSourceId, headVO.getSourceId());
            } else {
                lambdaQueryWrapper.eq(ElsSubAccount::getSubAccount, headVO.getSubAccount());
            }

            // getOne expects this query to match at most one account in the tenant.
            ElsSubAccount head = elsSubAccountService.getOne(lambdaQueryWrapper);


            if (head == null) {
                //删除传递的数据不处理
                if (headVO.getDeleted() != 1) {
                    if (StringUtils.isBlank(headVO.getSubAccount())) {
                        continue;
                    }
                    //根据sourceId查找，判断账号有没有重复
                    if (SearchFieldEnum.SOURCE_ID.getValue().equalsIgnoreCase(interfaceParam.getSearchField())) {
                        // A lookup by source id found nothing, but the same code may already
                        // belong to another account in this tenant. In that case the row is only
                        // logged and skipped, and no message is added to the result.
                        lambdaQueryWrapper = new LambdaQueryWrapper<>();
                        lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount);
                        lambdaQueryWrapper.eq(ElsSubAccount::getSubAccount, headVO.getSubAccount());
                        ElsSubAccount duplicateAccount = elsSubAccountService.getOne(lambdaQueryWrapper);
                        if (duplicateAccount != null) {
                            log.error("\u5b58\u5728\u91cd\u590d\u7684\u8d26\u53f7\u6570\u636e\uff1a" + duplicateAccount.getSubAccount());
                            continue;
                        }
                    }
                    //新增账号
                    head = new ElsSubAccount();
                    // Every property is copied, including nulls. The tenant is then forced and the
                    // id cleared, so add creates a new record instead of reusing an id sent by the
                    // caller.
                    BeanUtil.copyProperties(headVO, head);

                    head.setElsAccount(elsAccount);
                    head.setId(null);
                    // add takes a JSONObject, so the entity is serialized with fastjson and parsed
                    // back before it is passed on.
                    elsSubAccountService.add(JSONObject.parseObject(JSON.toJSONString(head)));
                }
            } else {
                //删除旧数据
                if (headVO.getDeleted() == 1) {

                    // The incoming row's deleted flag decides this branch. When it is 1, the
                    // account is removed by id and the incoming row is not applied.
                    elsSubAccountService.deleteUser(head.getId());
                } else {
                    // With the IGNORE strategy an existing account is left unchanged and a message
                    // naming it goes into the returned list. Any other strategy falls through to
                    // the overwrite below.
                    if (UpdateStrategyEnum.IGNORE.getValue().equals(interfaceParam.getUpdateStrategy())) {
                        log.info("\u6570\u636e["+head.getSubAccount()+"]\u5df2\u5b58\u5728\uff0c\u8df3\u8fc7\u66f4\u65b0");
                        msgList.add("\u6570\u636e["+head.getSubAccount()+"]\u5df2\u5b58\u5728\uff0c\u8df3\u8fc7\u66f4\u65b0");
                        continue;
                    }

                    log.info("\u521d\u59cb\u503c\uff1a" + JSON.toJSONString(head));
                    // Only non-null incoming values replace stored ones, and id, selectedroles,
                    // password and salt are never taken from the row. Example: a row carrying only
                    // sourceId and subAccount changes at most the sub-account code, plus
                    // updateTime.
                    BeanUtil.copyProperties(headVO, head, CopyOptions.create().ignoreNullValue().setIgnoreProperties("id", "selectedroles", "password","salt"));
                    head.setUpdateTime(new Date());
                    log.info("\u8986\u76d6\u540e\uff1a" + JSON.toJSONString(head));

                    //把账号相同但sourceId不同的数据禁用
                    if (SearchFieldEnum.SOURCE_ID.getValue().equalsIgnoreCase(interfaceParam.getSearchField())) {
                        // When matching by source id, another account in the tenant may hold the
                        // same code under a different source id. That account is marked deleted
                        // and its elsAccount is set to its workNo, which takes it out of the
                        // tenant filter used above unless the two values are equal.
                        lambdaQueryWrapper = new LambdaQueryWrapper<>();
                        lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount);
                        lambdaQueryWrapper.eq(ElsSubAccount::getSubAccount, headVO.getSubAccount());
                        lambdaQueryWrapper.ne(ElsSubAccount::getSourceId, headVO.getSourceId());
                        ElsSubAccount duplicateAccount = elsSubAccountService.getOne(lambdaQueryWrapper);
                        if (duplicateAccount != null) {
                            duplicateAccount.setElsAccount(duplicateAccount.getWorkNo());
                            duplicateAccount.setDeleted(1);
                            elsSubAccountService.updateById(duplicateAccount);
                        }
                    }


                    // The merged record is written by its id after any conflicting account has
                    // been handled.
                    elsSubAccountService.updateById(head);
                }
            }
        }
        // The response echoes the raw input rather than the saved entities, together with the
        // messages; only IGNORE skips add entries to that list.
        result.put("data",data);
        result.put("message",msgList);
        return result;
    }



}
