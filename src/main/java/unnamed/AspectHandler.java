/*
 * A singleton that hands a click join point to BehaviorAspect, which decides whether the click
 * proceeds.
 */
package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;

public class AspectHandler {

    private static final AspectHandler instance = new AspectHandler();

    public static AspectHandler getInstance() {
        return instance;
    }

    public void handle(ProceedingJoinPoint joinPoint) {
        BehaviorAspect.aspectOf().invokeSingleClick(joinPoint);
    }
}
