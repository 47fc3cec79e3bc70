package bratania.android.underdogs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated parameter, field or return value may be {@code null}.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
