// Stand-in for the host platform that loads this module: it boots the module with the host's stand-ins and the outside systems' stand-ins.
package com.selbelor.host;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.selbelor")
@MapperScan("com.selbelor.**.mapper")
public class HostApplication {

    public static void main(String[] args) {
        SpringApplication.run(HostApplication.class, args);
    }
}
