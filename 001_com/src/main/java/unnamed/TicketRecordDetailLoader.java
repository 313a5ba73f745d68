/*
 * Loads a book's ticket record detail for BaseDataLoader. getData asks TicketRepository for the
 * book id given at construction, subscribes on the io scheduler and applies the shared
 * RxSchedulers transformer.
 */
package unnamed;

import com.torlebex.qmbook.ticket.model.entity.TicketRecordDetailEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TicketRecordDetailLoader extends BaseDataLoader<BaseGenericResponse<TicketRecordDetailEntity>> {
    public final TicketRepository repository;

    /**
     * Not final, so a changed bookId is used by the next getData call.
     */
    public String bookId;

    public TicketRecordDetailLoader(String bookId) {
        this.bookId = bookId;
        repository = new TicketRepository();
    }

    @Override
    public Observable<BaseGenericResponse<TicketRecordDetailEntity>> getData() {
        return repository.getTicketRecordDetail(bookId).subscribeOn(Schedulers.io()).compose(RxSchedulers.transformer());
    }

}
