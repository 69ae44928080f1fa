// Stand-in for the receipt platform's config builder: fills each marked field from the platform's settings,
// under login.<bankLoginId>.<name>.
package kd.ebg.receipt.common.framework.receipt.util;

import java.lang.reflect.Field;

import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public <T> T buildConfig(Class<T> type, String bankLoginId) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                EBConfigMark mark = field.getAnnotation(EBConfigMark.class);
                if (mark == null) {
                    continue;
                }
                String name = mark.name().isEmpty() ? field.getName() : mark.name();
                String value = RequestContextUtils.getSetting("login." + bankLoginId + "." + name);
                if (mark.required() && EBGStringUtils.isEmpty(value)) {
                    throw new ReceiptException("bank login " + bankLoginId + " has no " + name);
                }
                field.setAccessible(true);
                field.set(config, value);
            }
            return config;
        } catch (ReflectiveOperationException e) {
            throw new ReceiptException(e);
        }
    }
}
