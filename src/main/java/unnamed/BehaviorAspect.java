/*
 * A singleton that gates a join point on its first argument through ShowGate.pass.
 */
package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Single-click aspect: proceeds a click unless the same view was clicked within ShowGate.INTERVAL.
 */
public class BehaviorAspect {

    private static final BehaviorAspect instance = new BehaviorAspect();

    public static BehaviorAspect aspectOf() {
        return instance;
    }

    public void invokeSingleClick(ProceedingJoinPoint joinPoint) {
        if (!ShowGate.pass(joinPoint.getArgs()[0])) {
            return;
        }
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            // Any throwable from the click, checked or not, is rethrown wrapped in a
            // RuntimeException, so this method needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
