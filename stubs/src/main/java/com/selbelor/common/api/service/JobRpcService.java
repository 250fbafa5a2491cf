// Stand-in for the host platform's scheduled-job contract: the host's scheduler calls execute with the job's parameter text.
package com.selbelor.common.api.service;

public interface JobRpcService {

    void execute(String parameter);
}
