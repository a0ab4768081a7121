package app.vod;

import q2.Continuation;
import s2.ContinuationImpl;

public final class CoroutineStateMachine extends ContinuationImpl {
    public Object result;
    public int label;
    public final CategoriesCollector this$0;
    public CategoriesCollector L$0;

    public CoroutineStateMachine(CategoriesCollector categoriesRepositoryImpl, Continuation continuation) {
        super(continuation);
        this.this$0 = categoriesRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, following the Kotlin coroutine convention that marks a
        // resumed call so handleResource reuses this state object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleResource(null, (Continuation) this);
    }
}
