package com.SOLVETRO.brain;

import io.lettuce.core.RedisClient;

import java.sql.Connection;
import java.sql.DriverManager;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * Shared fixture: every test class runs in one application context on a database and a Redis
 * database of its own, both emptied once before the context starts.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/brain_test?createDatabaseIfNotExist=true",
        "spring.redis.database=1"})
public abstract class BrainTestBase {

    static {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS brain_test");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        RedisClient client = RedisClient.create("redis://localhost:6379/1");
        client.connect().sync().flushdb();
        client.shutdown();
    }
}
