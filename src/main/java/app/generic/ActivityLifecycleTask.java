package app.generic;

import W2.C1_2;
import W2.D1_2;
import W2.E1_2;
import W2.H_2;
import W2.I_2;
import W2.Z_2;
import W2.c1_2;
import W2.g_2;
import W2.i0_2;
import W2.v0_2;

public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final E1_2 owner;

    public ActivityLifecycleTask(E1_2 owner, long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                E1_2 tracker = this.owner;
                tracker.m();
                tracker.q();
                v0_2 service = (v0_2) tracker.a;
                Z_2 logger = service.v;
                v0_2.k(logger);
                long time = this.timestamp;
                logger.A.b(Long.valueOf(time), "Activity resumed, time");
                H_2 resumeFlag = I_2.b1;
                g_2 config = service.t;
                boolean enabled = config.z(null, resumeFlag);
                F0.V_2 timer = tracker.f;
                // A label lets the case where the flag is disabled, config.A() is false and no
                // settings flag is set skip the timer reset. Otherwise the timer restarts from the
                // resume time.
                resetTimer:
                {
                    if (enabled) {
                        if (config.A() || tracker.d) {
                            ((E1_2) timer.d).m();
                            ((D1_2) timer.c).a();
                            timer.a = time;
                            timer.b = time;
                        }
                    } else {
                        if (!config.A()) {
                            i0_2 settings = service.u;
                            v0_2.i(settings);
                            if (!settings.G.b()) {
                                break resetTimer;
                            }
                        }
                        ((E1_2) timer.d).m();
                        ((D1_2) timer.c).a();
                        timer.a = time;
                        timer.b = time;
                    }
                }
                X.a_2 scheduler = tracker.t;
                E1_2 schedulerOwner = (E1_2) scheduler.c;
                schedulerOwner.m();
                C1_2 pending = (C1_2) scheduler.b;
                // Cancels any pending pause callback, so a quick pause and resume does not fire
                // it.
                if (pending != null) {
                    schedulerOwner.c.removeCallbacks(pending);
                }
                v0_2 schedulerService = (v0_2) schedulerOwner.a;
                i0_2 storage = schedulerService.u;
                v0_2.i(storage);
                storage.G.a(false);
                schedulerOwner.m();
                schedulerOwner.d = false;
                H_2 foregroundFlag = I_2.a1;
                if (schedulerService.t.z(null, foregroundFlag)) {
                    c1_2 registrar = schedulerService.C;
                    v0_2.j(registrar);
                    if (registrar.A) {
                        Z_2 retryLogger = schedulerService.v;
                        v0_2.k(retryLogger);
                        retryLogger.A.a("Retrying trigger URI registration in foreground");
                        v0_2.j(registrar);
                        registrar.A();
                    }
                }
                r5.f_2 recorder = tracker.e;
                E1_2 recorderOwner = (E1_2) recorder.b;
                recorderOwner.m();
                v0_2 recorderService = (v0_2) recorderOwner.a;
                if (recorderService.a()) {
                    recorderService.A.getClass();
                    recorder.F(System.currentTimeMillis());
                }
                return;
            }
            default: {
                E1_2 tracker = this.owner;
                tracker.m();
                tracker.q();
                v0_2 service = (v0_2) tracker.a;
                Z_2 logger = service.v;
                v0_2.k(logger);
                long time = this.timestamp;
                logger.A.b(Long.valueOf(time), "Activity paused, time");
                X.a_2 scheduler = tracker.t;
                E1_2 schedulerOwner = (E1_2) scheduler.c;
                ((v0_2) schedulerOwner.a).A.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                C1_2 pending = new C1_2(scheduler, currentTimeMillis, time);
                scheduler.b = pending;
                // Pause work is deferred 2000 ms and stored in scheduler.b, so a resume within
                // that window can cancel it.
                schedulerOwner.c.postDelayed(pending, 2000L);
                if (service.t.A()) {
                    ((D1_2) tracker.f.c).a();
                }
                return;
            }
        }
    }
}
